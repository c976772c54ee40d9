/*
 * Runs the screen where one opportunity product is picked or edited: a product, then a
 * sub-product, then a whole-number estimated revenue. The activity forwards clicks and text to the
 * injected presenter and renders whatever the presenter sends back through the view interface.
 * Selectable products come in a Parcelable array extra, and an optional existing product comes in
 * a second extra. The presenter is attached in onStart and detached in onStop, and onResume asks
 * it to push the current product into the widgets.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo.products.add;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TextInputEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.interactor.error.ErrorHandler;
import com.galtaro.reachsfa.interactor.error.ErrorMessageHandler;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.BaseProduct;
import com.galtaro.reachsfa.model.OpportunityProduct;
import com.galtaro.reachsfa.model.SubProduct;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.screen.pipeline.bottom_sheet.BottomSheetItem;
import com.galtaro.reachsfa.screen.pipeline.bottom_sheet.ListBottomSheet;

import javax.inject.Inject;

public class AddProductActivity extends BaseActivity implements AddProductView {
	/**
	 * Intent extra keys: the required array of selectable products, and an optional product whose
	 * presence switches the screen to edit mode.
	 */
	public static final String ARG_PRODUCTS = "arg_products";
	public static final String ARG_PRODUCT = "arg_opportunity_product";

	@Inject
	public AddProductPresenter mPresenter;

	private View subProductSection;
	private TextView selectProductButton;
	private TextView selectSubProductButton;
	private TextInputEditText revenueInput;

	private ErrorHandler errorHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_product);
		showUpButton(true);
		errorHandler = ErrorMessageHandler.create(this, this);
		// Views are bound before the listeners below are set, because those listeners dereference
		// these fields.
		initViews();

		// A new component, and with it a new presenter, is built on every onCreate, so presenter
		// state lasts only as long as this activity instance.
		DaggerAddProductComponent.builder()
				.setApplicationComponent(ReachApplication.getAppComponent())
				.setModule(new AddProductModule())
				.build()
				.inject(this);

		Parcelable[] products = getIntent().getParcelableArrayExtra(ARG_PRODUCTS);
		// Without the product list the screen cannot work, so it shows an error and closes, and no
		// listeners are registered on this path.
		if (products == null) {
			showMessage(R.string.something_went_wrong);
			finish();
		} else {
			// The extra comes back as a Parcelable[], and casting that array to BaseProduct[]
			// would throw ClassCastException, so each element is cast one by one.
			BaseProduct[] baseProducts = new BaseProduct[products.length];
			for (int i = 0; i < products.length; i++) {
				baseProducts[i] = (BaseProduct) products[i];
			}
			mPresenter.setProducts(baseProducts);

			OpportunityProduct opportunityProduct = getIntent().getParcelableExtra(ARG_PRODUCT);
			// Only the title and the presenter's product change here; the widgets are filled
			// later, when onResume calls refreshView.
			if (opportunityProduct != null) {
				setTitle(getString(R.string.activity_edit_product));
				mPresenter.setProduct(opportunityProduct);
			}

			selectProductButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPresenter.pressSelectProduct();
				}
			});

			selectSubProductButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPresenter.pressSelectSubProduct();
				}
			});

			revenueInput.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				}

				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				}

				@Override
				public void afterTextChanged(Editable editable) {
					// Every edit reparses the text and rebuilds the menu, so the save item's
					// enabled state follows canSave. This includes the setText calls in
					// onProductUpdated.
					mPresenter.setEstimatedRevenue(editable.toString());
					invalidateOptionsMenu();
				}
			});
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// While the activity is stopped the view is detached, so presenter callbacks that arrive
		// then find no view.
		mPresenter.attachView(this);
	}

	@Override
	protected void onStop() {
		mPresenter.detachView();
		super.onStop();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_add_product, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// This runs after each invalidateOptionsMenu, so the save item is enabled only while the
		// presenter reports a complete product.
		MenuItem item = menu.findItem(R.id.menuSave);
		if (item != null) {
			item.setEnabled(mPresenter.canSave());
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menuSave) {
			mPresenter.save();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onProductSaved(OpportunityProduct opportunityProduct) {
		Intent intent = new Intent();
		intent.putExtra("result_product", opportunityProduct);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onSelectProductsPressed(BaseProduct[] products) {
		ListBottomSheet listBottomSheet = new ListBottomSheet(getString(R.string.select_product), products);
		listBottomSheet.setCallback(new ListBottomSheet.OnItemSelectedListener() {
			@Override
			public void onItemSelected(BottomSheetItem item) {
				mPresenter.selectProduct(item);
			}
		});

		listBottomSheet.show(getSupportFragmentManager(), "list");
	}

	@Override
	public void onIncorrectProduct() {
		showMessage(R.string.choose_a_product);
	}

	@Override
	public void onSubProductsLoaded(SubProduct[] subProducts) {
		ListBottomSheet listBottomSheet = new ListBottomSheet(getString(R.string.select_sub_product), subProducts);
		listBottomSheet.setCallback(new ListBottomSheet.OnItemSelectedListener() {
			@Override
			public void onItemSelected(BottomSheetItem item) {
				mPresenter.selectSubProduct(item);
			}
		});

		listBottomSheet.show(getSupportFragmentManager(), "list");
	}

	@Override
	public void onSubProductsLoadingFailed(InteractorException exception) {
		errorHandler.handleWithPrefix(getString(R.string.error_loading_sub_products), exception);
	}

	@Override
	public void onProductUpdated(OpportunityProduct oppo) {
		// A product counts as chosen only when both its code and its name are set; otherwise the
		// sub-product section is hidden and its label is left as it was.
		if (oppo.getProductCode() == null || oppo.getProductName() == null) {
			selectProductButton.setText(R.string.product);
			subProductSection.setVisibility(View.GONE);
		} else {
			selectProductButton.setText(oppo.getProductName());
			subProductSection.setVisibility(View.VISIBLE);
			if (oppo.getSubProductCode() == null || oppo.getSubProductName() == null) {
				selectSubProductButton.setText(R.string.sub_product);
			} else {
				selectSubProductButton.setText(oppo.getSubProductName());
			}
		}
		// A negative value means no valid revenue has been entered
		if (oppo.getEstimatedValue() >= 0) {
			// For example, a value of 1500 becomes the text 1500, which the text watcher parses
			// back to 1500. A value of -1 clears the field, and parsing the empty text gives -1
			// again.
			revenueInput.setText(String.valueOf(oppo.getEstimatedValue()));
		} else {
			revenueInput.setText("");
		}

		invalidateOptionsMenu();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// This runs after onStart has attached the view, so it renders either the product passed
		// in for editing or the empty starting product.
		mPresenter.refreshView();
	}

	private void initViews() {
		subProductSection = findViewById(R.id.sectionSubProduct);
		selectProductButton = (TextView) findViewById(R.id.btnSelectProduct);
		selectSubProductButton = (TextView) findViewById(R.id.btnSelectSubProduct);
		revenueInput = (TextInputEditText) findViewById(R.id.etEstimatedRevenue);
	}
}
