/*
 * Callback reporting whether the user confirmed or cancelled a choice.
 */
package com.qb.host.listen;

public interface ChooseListener {
    void ok();
    void cancel();
}
