/*
 * Callback contract of seventeen void methods; most take an Android Bundle, so their arguments
 * travel as key-value extras rather than as typed parameters.
 */
package com.lornerix.interfaces;

import android.os.Bundle;

public interface IFragmentInterface {
	void onClickDishDetail();

	void ChangeTitleDishTable();

	void ToDishDetailValuesByKeywords(Bundle bundle);

	void ToDishDetailValuesByTitle(Bundle bundle);

	void ToDishDetailValuesByList(Bundle bundle);

	void ChangeMoney();

	void onClickDishItem();

	void ToDishItemValuesByKeywords(Bundle bundle);

	void ToDishItemValuesByTitle(Bundle bundle);

	void ToDishItemValuesByList(Bundle bundle);

	void OnClickDetail();

	void ToDetailListValuesByTitle(Bundle bundle);

	void ToDetailListValuesByKeywords(Bundle bundle);

	void ToDetailListValuesByList(Bundle bundle);

	void ToListValues(Bundle bundle);

	void refreshTitleView();

	/**
	 * Overloads the no-argument onClickDishDetail, so an implementer must supply both, and a call
	 * with a Bundle picks this one.
	 */
	void onClickDishDetail(Bundle args);
}
