/*
 * RecyclerView adapter showing one row per competitor name. It inflates item_competitor for each
 * holder and writes the name into that row's tvName text view.
 */
package com.galtaro.reachsfa.screen.pipeline.opportunity_card.competitors;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtaro.reachsfa.R;

public class CompetitorsAdapter extends RecyclerView.Adapter<CompetitorsAdapter.CompetitorsViewHolder> {
		/**
		 * Held by reference, not copied; the row count and contents follow this array.
		 */
		private String[] competitors;

		public CompetitorsAdapter(String[] competitors) {
				this.competitors = competitors;
		}

		public class CompetitorsViewHolder extends RecyclerView.ViewHolder {
				private TextView nameView;

				public CompetitorsViewHolder(View itemView) {
						super(itemView);

						// Looked up once per holder, so each rebind only sets the text.
						nameView = (TextView) itemView.findViewById(R.id.tvName);
				}

				public void bindName(String name) { nameView.setText(name); }
		}


		@Override
		public CompetitorsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				// attachToRoot is false because the RecyclerView adds the row itself; the parent
				// is still passed so that layout params apply.
				final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_competitor, parent, false);

				return new CompetitorsViewHolder(v);
		}

		@Override
		public void onBindViewHolder(CompetitorsViewHolder holder, int position) {
				holder.bindName(competitors[position]);
		}


		@Override
		public int getItemCount() {
				return competitors.length;
		}
}
