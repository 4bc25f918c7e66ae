package com.hzy.tvmao.data.dao;

import java.util.HashMap;

import a.a.a.k;

/**
 * Keeps a reference to the IrKeyDao that created it and adds no behavior of its own.
 */
class IntStringMapTypeE extends k<HashMap<Integer,String>> {
 final IrKeyDao owner;
	IntStringMapTypeE(IrKeyDao owner){
		this.owner=owner;
	}

}
