/*
 * Captures the HashMap<Integer,String> type for fastjson parsing, and keeps a reference to an
 * IrKeyDao.
 */
package com.hzy.tvmao.data.dao;

import java.util.HashMap;

import com.alibaba.fastjson.TypeReference;

class IntStringMapTypeE extends TypeReference<HashMap<Integer,String>> {
 final IrKeyDao owner;
	IntStringMapTypeE(IrKeyDao owner){
		this.owner=owner;
	}

}
