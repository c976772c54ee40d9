/*
 * Translates transport types between the native enum t, the public TransportType and the common
 * TransitType. The two switch methods map same-named constants one to one. fromTransitType folds
 * several transit kinds into one transport type. toNativeTypes applies toNativeType across a whole
 * set.
 */
package com.nokia.maps.urbanmobility;

import com.here.a.a.a.t;
import com.here.android.mpa.common.TransitType;
import com.here.android.mpa.urbanmobility.TransportType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;

public class TransportTypes {

  /**
   * A null argument throws NullPointerException from the switch. Any native constant not listed,
   * including its own UNKNOWN, becomes TransportType.UNKNOWN.
   */
  public static TransportType toTransportType(t type) {
    switch (type) {
      case TRAIN_HIGH_SPEED:
        return TransportType.TRAIN_HIGH_SPEED;

      case TRAIN_INTERCITY:
        return TransportType.TRAIN_INTERCITY;

      case TRAIN_INTERREGIONAL_AND_FAST:
        return TransportType.TRAIN_INTERREGIONAL_AND_FAST;

      case TRAIN_REGIONAL_AND_OTHER:
        return TransportType.TRAIN_REGIONAL_AND_OTHER;

      case TRAIN_CITY:
        return TransportType.TRAIN_CITY;

      case BUS:
        return TransportType.BUS;

      case WATER_BOAT_OR_FERRYS:
        return TransportType.WATER_BOAT_OR_FERRYS;

      case RAIL_UNDEGROUND_OR_SUBWAY:
        return TransportType.RAIL_UNDEGROUND_OR_SUBWAY;

      case RAIL_TRAM:
        return TransportType.RAIL_TRAM;

      case ORDERED_SERVICES_OR_TAXI:
        return TransportType.ORDERED_SERVICES_OR_TAXI;

      case RAIL_INCLINED:
        return TransportType.RAIL_INCLINED;

      case AERIAL:
        return TransportType.AERIAL;

      case BUS_RAPID:
        return TransportType.BUS_RAPID;

      case RAIL_MONORAIL:
        return TransportType.RAIL_MONORAIL;

      case FLIGHT:
        return TransportType.FLIGHT;

      case WALK:
        return TransportType.WALK;

      default:
        return TransportType.UNKNOWN;
    }
  }

  /**
   * UNKNOWN maps explicitly to t.UNKNOWN. A constant not listed yields null, which convertTypeMap
   * uses to drop the entry. A null argument throws NullPointerException.
   */
  public static t toNativeType(TransportType type) {
    switch (type) {
      case TRAIN_HIGH_SPEED:
        return t.TRAIN_HIGH_SPEED;

      case TRAIN_INTERCITY:
        return t.TRAIN_INTERCITY;

      case TRAIN_INTERREGIONAL_AND_FAST:
        return t.TRAIN_INTERREGIONAL_AND_FAST;

      case TRAIN_REGIONAL_AND_OTHER:
        return t.TRAIN_REGIONAL_AND_OTHER;

      case TRAIN_CITY:
        return t.TRAIN_CITY;

      case BUS:
        return t.BUS;

      case WATER_BOAT_OR_FERRYS:
        return t.WATER_BOAT_OR_FERRYS;

      case RAIL_UNDEGROUND_OR_SUBWAY:
        return t.RAIL_UNDEGROUND_OR_SUBWAY;

      case RAIL_TRAM:
        return t.RAIL_TRAM;

      case ORDERED_SERVICES_OR_TAXI:
        return t.ORDERED_SERVICES_OR_TAXI;

      case RAIL_INCLINED:
        return t.RAIL_INCLINED;

      case AERIAL:
        return t.AERIAL;

      case BUS_RAPID:
        return t.BUS_RAPID;

      case RAIL_MONORAIL:
        return t.RAIL_MONORAIL;

      case FLIGHT:
        return t.FLIGHT;

      case WALK:
        return t.WALK;

      case UNKNOWN:
        return t.UNKNOWN;

      default:
        return null;
    }
  }

  /**
   * Each test uses ==, so null falls through to UNKNOWN without an exception. The mapping is
   * many-to-one: BUS_EXPRESS and BUS_INTERCITY both give BUS_RAPID. RAIL_REGIONAL gives
   * TRAIN_CITY, while TRAIN_REGIONAL gives TRAIN_REGIONAL_AND_OTHER.
   */
  public static TransportType fromTransitType(TransitType type) {
    if (TransitType.AERIAL == type) {
      return TransportType.AERIAL;
    }
    if (TransitType.BUS_PUBLIC == type) {
      return TransportType.BUS;
    }
    if (TransitType.BUS_EXPRESS == type || TransitType.BUS_INTERCITY == type) {
      return TransportType.BUS_RAPID;
    }
    if (TransitType.RAIL_LIGHT == type) {
      return TransportType.RAIL_TRAM;
    }
    if (TransitType.RAIL_METRO == type) {
      return TransportType.RAIL_UNDEGROUND_OR_SUBWAY;
    }
    if (TransitType.RAIL_REGIONAL == type) {
      return TransportType.TRAIN_CITY;
    }
    if (TransitType.TRAIN_REGIONAL == type) {
      return TransportType.TRAIN_REGIONAL_AND_OTHER;
    }
    if (TransitType.TRAIN_INTERCITY == type) {
      return TransportType.TRAIN_INTERCITY;
    }
    if (TransitType.TRAIN_HIGH_SPEED == type) {
      return TransportType.TRAIN_HIGH_SPEED;
    }
    if (TransitType.MONORAIL == type) {
      return TransportType.RAIL_MONORAIL;
    }
    if (TransitType.INCLINED == type) {
      return TransportType.RAIL_INCLINED;
    }
    if (TransitType.WATER == type) {
      return TransportType.WATER_BOAT_OR_FERRYS;
    }
    if (TransitType.AIRLINE == type) {
      return TransportType.FLIGHT;
    }
    if (TransitType.TRAIN_INTERREGIONAL_AND_FAST == type) {
      return TransportType.TRAIN_INTERREGIONAL_AND_FAST;
    }
    if (TransitType.ORDERED_SERVICES_OR_TAXI == type) {
      return TransportType.ORDERED_SERVICES_OR_TAXI;
    }
    return TransportType.UNKNOWN;
  }

  /**
   * A null set returns null rather than an empty collection. Otherwise the output follows the
   * EnumSet's declaration order and holds one entry per input. An entry is null where toNativeType
   * has no match.
   */
  public static Collection<t> toNativeTypes(EnumSet<TransportType> transportTypes) {
    Collection<t> types = null;

    if (transportTypes != null) {
      types = new ArrayList<t>();

      for (TransportType type : transportTypes) {
        types.add(toNativeType(type));
      }
    }

    return types;
  }

}
