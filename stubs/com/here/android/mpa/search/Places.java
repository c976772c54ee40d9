// Part of the maps SDK stand-in, written for this app: the place list that search and reverse
// geocoding answer from, read once from places.tsv beside this class.
package com.here.android.mpa.search;

import com.here.android.mpa.common.GeoCoordinate;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class Places {
    private static List<PlaceLink> links;
    private static List<Location> locations;

    private Places() {
    }

    static synchronized List<PlaceLink> links() {
        load();
        return links;
    }

    static synchronized List<Location> locations() {
        load();
        return locations;
    }

    /**
     * Columns, tab separated: name, street, house number, postal code, district, city, country
     * code, latitude, longitude. Lines starting with # are comments.
     */
    private static void load() {
        if (links != null) {
            return;
        }
        links = new ArrayList<>();
        locations = new ArrayList<>();
        InputStream in = Places.class.getResourceAsStream("places.tsv");
        if (in == null) {
            throw new IllegalStateException("places.tsv is not on the class path");
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\t", -1);
                Address address = new Address(f[1], f[2], f[3], f[4], f[5], f[6]);
                GeoCoordinate coordinate = new GeoCoordinate(Double.parseDouble(f[7]), Double.parseDouble(f[8]));
                links.add(new PlaceLink(f[0], address.streetLine() + "<br/>" + address.cityLine(), coordinate));
                locations.add(new Location(address, coordinate));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read places.tsv", e);
        }
    }
}
