package com.nokia.maps.urbanmobility;

import com.here.android.mpa.urbanmobility.Branding;
import com.here.transit.sdk.requests.model.BrandingData;
import com.nokia.maps.ApiClassRegistry;
import com.nokia.maps.ImplConverter;

import java.util.Date;

public final class BrandingInfo {

    private String name;
    private Date date;
    private String homepage;
    private String logo;
    private String copyright;

    static {
        ApiClassRegistry.register(Branding.class);
    }

    protected BrandingInfo(BrandingData branding) {
        name = branding.name.or("");
        // Only the date may be null, so equals and hashCode test it for null and compare the four
        // strings directly.
        date = branding.date.or(null);
        homepage = branding.homepage.or("");
        logo = branding.logo.or("");
        copyright = branding.copyright.or("");
    }

    public String getName() {
        return name;
    }

    public Date getDate() {
        // Returns the stored Date instance itself, not a copy.
        return date;
    }

    public String getHomepage() {
        return homepage;
    }

    public String getLogo() {
        return logo;
    }

    public String getCopyright() {
        return copyright;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        BrandingInfo that = (BrandingInfo) o;

        return name.equals(that.name)
                && (date != null ? date.equals(that.date) : that.date == null)
                && homepage.equals(that.homepage) && logo.equals(that.logo)
                && copyright.equals(that.copyright);
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        // A null date contributes 0, so two brandings without dates hash alike when their strings
        // match.
        result = 31 * result + (date != null ? date.hashCode() : 0);
        result = 31 * result + homepage.hashCode();
        result = 31 * result + logo.hashCode();
        result = 31 * result + copyright.hashCode();
        return result;
    }

    private static ImplConverter<Branding, BrandingInfo> converter = null;

    public static void setConverter(ImplConverter<Branding, BrandingInfo> converter) {
        BrandingInfo.converter = converter;
    }

    static Branding toBranding(BrandingInfo impl) {
        return impl != null ? converter.toPublic(impl) : null;
    }
}
