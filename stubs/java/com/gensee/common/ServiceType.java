// Stand-in for the Gensee SDK enum com.gensee.common.ServiceType, not the vendor's code: only the members this app uses.
package com.gensee.common;

/** Kind of Gensee service a room or recording belongs to. */
public enum ServiceType {
    ST_CASTLINE
}
