/*
 * Callback that receives a list of Dining_Table_Info records through solve.
 */
package com.lornerix.util;

import com.gartezo.tz.manage.domain.Dining_Table_Info;

import java.util.List;

public interface GetListCallBack {
	public void solve(List<Dining_Table_Info> listDtInfos);

}
