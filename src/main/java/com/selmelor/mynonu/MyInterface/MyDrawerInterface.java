/*
 * Two calls: lock the navigation drawer closed, and release it.
 */
package com.selmelor.mynonu.MyInterface;

public interface MyDrawerInterface {
    void lockDrawer();
    void unlockDrawer();
}
