/*
 * Predicate for ListFilter that accepts an entry when its index is negative; the id argument is
 * ignored.
 */
package com.hzy.tvmao.data.dao;

import com.hzy.tvmao.utils.ListFilter;

class NegativeValueFilter implements ListFilter.IndexedPredicate<Integer> {
 final IrKeyDao owner;
	NegativeValueFilter(IrKeyDao owner) {
		this.owner = owner;
	}

	@Override
	public boolean test(int id, Integer index) {
		return index < 0;
	}
}
