/*
 * Empty abstract BaseAdapter base that the adapters in this package extend, adding no members.
 */
package com.lornerix.phoneehd.adapter;

import android.widget.BaseAdapter;

public abstract class SuperAdapter extends BaseAdapter {
}
