/*
 * Holds the result of an urban mobility route calculation: an error code and message, the
 * calculated routes, summary and detail text, links, alerts, operators, and the set of request
 * options the response reports as not respected. The public constructor makes an empty result that
 * callers fill through the setters and addRouteResult. The package constructor converts a
 * RouteResponseData, wrapping each route with the given RoutePlan and each link, alert and
 * operator in its public type. The route plan and route manager are carried alongside but left out
 * of equals and hashCode. fromNative and toNative move between this class and UMCalculateResult
 * using two converters set together by setConverters.
 */
package com.nokia.maps.urbanmobility;

import com.here.android.mpa.routing.RouteManager;
import com.here.android.mpa.routing.RoutePlan;
import com.here.android.mpa.routing.UMCalculateResult;
import com.here.android.mpa.routing.UMRouteResult;
import com.here.android.mpa.urbanmobility.Alert;
import com.here.android.mpa.urbanmobility.ErrorCode;
import com.here.android.mpa.urbanmobility.Link;
import com.here.android.mpa.urbanmobility.Operator;
import com.here.transit.sdk.requests.model.AlertData;
import com.here.transit.sdk.requests.model.LinkData;
import com.here.transit.sdk.requests.model.OperatorData;
import com.here.transit.sdk.requests.model.RouteData;
import com.here.transit.sdk.requests.model.RouteResponseData;
import com.nokia.maps.ApiClassRegistry;
import com.nokia.maps.ImplConverter;
import com.nokia.maps.PublicConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

public class RouteOptions2 {

    /**
     * errorCode starts as NONE in both constructors and changes only through setErrorCode.
     */
    private ErrorCode errorCode;
    private String message;
    private List<UMRouteResult> routeResults;
    private final String summary;
    private final String detail;
    private final Collection<Link> links;
    private final List<Alert> alerts;
    /**
     * Filled from the response flags. Apart from routeResults, it is the only collection that can
     * still grow after construction.
     */
    private EnumSet<UMCalculateResult.ViolatedOption> violatedOptions;
    private final List<Operator> operators;
    private RoutePlan routePlan;
    private RouteManager routeManager;

    static {
        ApiClassRegistry.register(UMCalculateResult.class);
    }

    public RouteOptions2() {
        errorCode = ErrorCode.NONE;
        message = null;
        violatedOptions = EnumSet.noneOf(UMCalculateResult.ViolatedOption.class);
        // A mutable list is needed because addRouteResult appends to it, while the other
        // collections are immutable empty lists.
        routeResults = new ArrayList<UMRouteResult>();
        summary = null;
        detail = null;
        links = Collections.emptyList();
        alerts = Collections.emptyList();
        operators = Collections.emptyList();
    }

    RouteOptions2(RoutePlan rp, RouteResponseData src) {
        errorCode = ErrorCode.NONE;
        message = null;
        violatedOptions = EnumSet.noneOf(UMCalculateResult.ViolatedOption.class);
        List<RouteData> list = src.getRoutes();
        if (!list.isEmpty()) {
            routeResults = new ArrayList<UMRouteResult>(list.size());
            for (RouteData item: list) {
                // Each route is built as a PlannedRoute with the same route plan, then wrapped as
                // a RouteResultImpl and converted to the public UMRouteResult, keeping response
                // order.
                routeResults.add(RouteResultImpl.toRouteResult(new RouteResultImpl(new PlannedRoute(rp, item))));
            }
        } else {
            // An empty response starts with a growable empty list, since addRouteResult appends to it.
            routeResults = new ArrayList<UMRouteResult>();
        }
        // A missing summary leaves null, which makes isValid return false.
        summary = src.summary.or(null);
        detail = src.detail;
        Collection<LinkData> tmpLinks = src.getLinks();
        if (tmpLinks.isEmpty()) {
            links = Collections.emptyList();
        } else {
            // The local variable shadows the field, so the list can be filled before the final
            // field is assigned once.
            Collection<Link> links =
                    new ArrayList<Link>(tmpLinks.size());
            for (LinkData link : tmpLinks) {
                links.add(LinkCollectionBuilder.toLink(new LinkCollectionBuilder(link)));
            }
            this.links = links;
        }
        Collection<AlertData> tmpAlerts = src.getAlerts();
        if (!tmpAlerts.isEmpty()) {
            alerts = new ArrayList<Alert>(tmpAlerts.size());
            for (AlertData alert : tmpAlerts) {
                alerts.add(AlertImpl.toAlert(new AlertImpl(alert)));
            }
        } else {
            this.alerts = Collections.emptyList();
        }
        // Each flag counts as respected when absent, so only an explicit false adds an option. For
        // example, a response with walkingDistanceRespected false and the other three flags absent
        // gives just MAXIMUM_WALKING_DISTANCE.
        if (!src.walkingDistanceRespected.or(true)) {
            this.violatedOptions.add(UMCalculateResult.ViolatedOption.MAXIMUM_WALKING_DISTANCE);
        }
        if (!src.changesCountRespected.or(true)) {
            this.violatedOptions.add(UMCalculateResult.ViolatedOption.MAXIMUM_CHANGES_COUNT);
        }
        if (!src.transitTypesRespected.or(true)) {
            this.violatedOptions.add(UMCalculateResult.ViolatedOption.RESTRICT_TRANSIT_TYPES);
        }
        if (!src.walkingSpeedRespected.or(true)) {
            this.violatedOptions.add(UMCalculateResult.ViolatedOption.WALKING_SPEED);
        }
        Collection<OperatorData> tmpOps = src.getOperators();

        if (!tmpOps.isEmpty()) {
            operators = new ArrayList<>(tmpOps.size());
            for (OperatorData op : tmpOps) {
                operators.add(OperatorImpl.toOperator(new OperatorImpl(op)));
            }
        } else {
            this.operators = Collections.emptyList();
        }
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        // A null message is returned as an empty string, though equals and hashCode still tell
        // null apart from empty.
        return null != message ? message : "";
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The read-only view wraps the live list, so routes added later through addRouteResult show up
     * in it.
     */
    public List<UMRouteResult> getRouteResults() {
        return Collections.unmodifiableList(routeResults);
    }

    public void addRouteResult(UMRouteResult result) {
        routeResults.add(result);
    }

    /**
     * Valid only when detail and summary are both non-null and non-empty. A result from the public
     * constructor is therefore never valid.
     */
    public boolean isValid() {
        return detail != null && !detail.isEmpty()
                && summary != null && !summary.isEmpty();
    }

    String getSummary() {
        return summary;
    }

    String getDetail() {
        return detail;
    }

    public Collection<Link> getLinks() {
        return Collections.unmodifiableCollection(links);
    }

    public Collection<Alert> getAlerts() {
        return Collections.unmodifiableCollection(alerts);
    }

    public EnumSet<UMCalculateResult.ViolatedOption> getViolatedOptions() {
        // Returns the stored set itself, so changes made by a caller also change this result.
        return violatedOptions;
    }

    void addViolatedOption(UMCalculateResult.ViolatedOption option) {
        violatedOptions.add(option);
    }

    public Collection<Operator> getOperators() {
        return Collections.unmodifiableCollection(operators);
    }

    void setRoutePlan(RoutePlan routePlan) {
        this.routePlan = routePlan;
    }

    RoutePlan getRoutePlan() {
        return routePlan;
    }

    void setRouteManager(RouteManager manager) {
        this.routeManager = manager;
    }

    RouteManager getRouteManager() {
        return routeManager;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Uses instanceof rather than an exact class check, so a subclass instance can compare
        // equal. routePlan and routeManager are not compared.
        if (!(obj instanceof RouteOptions2)) {
            return false;
        }

        RouteOptions2 other = (RouteOptions2) obj;

        return this.errorCode == other.errorCode
                && !(null != this.message ? !this.message.equals(other.message) : null != other
                .message)
                && this.routeResults.equals(other.routeResults)
                && !(this.summary != null ? !this.summary.equals(other.summary) : other.summary != null)
                && !(this.detail != null ? !this.detail.equals(other.detail) : other.detail != null)
                && this.links.equals(other.links)
                && this.alerts.equals(other.alerts)
                && this.violatedOptions.equals(other.violatedOptions)
                && this.operators.equals(other.operators);

    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal results give equal hashes.
        int result = this.errorCode.hashCode();
        result = 31 * result + (null != this.message ? this.message.hashCode() : 0);
        result = 31 * result + this.routeResults.hashCode();
        result = 31 * result + (this.summary != null ? this.summary.hashCode() : 0);
        result = 31 * result + (this.detail != null ? this.detail.hashCode() : 0);
        result = 31 * result + this.links.hashCode();
        result = 31 * result + this.alerts.hashCode();
        result = 31 * result + this.violatedOptions.hashCode();
        result = 31 * result + this.operators.hashCode();

        return result;
    }

    private static PublicConverter<UMCalculateResult, RouteOptions2> resultFactory = null;
    private static ImplConverter<UMCalculateResult, RouteOptions2> converter = null;

    /**
     * setConverters must have been called first, because resultFactory starts as null.
     */
    static RouteOptions2 fromNative(UMCalculateResult result) {
        return resultFactory.toImpl(result);
    }

    public static void setConverters(PublicConverter<UMCalculateResult, RouteOptions2> resultFactory,
                                     ImplConverter<UMCalculateResult, RouteOptions2> converter) {
        // Both converters are set in one call, so fromNative and toNative become usable together.
        RouteOptions2.resultFactory = resultFactory;
        RouteOptions2.converter = converter;
    }

    public static UMCalculateResult toNative(RouteOptions2 impl) {
        return impl != null ? converter.toPublic(impl) : null;
    }
}
