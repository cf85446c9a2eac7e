/*
 * Single callback answering whether something may be shown.
 */
package com.qb.host.listen;

public interface CanShowCallback {
    void canShow(boolean can);
}
