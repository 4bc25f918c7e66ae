/*
 * fastjson TypeReference subclass that keeps the List<SpList.Sp> type for parsing; it also holds
 * the controller.
 */
package com.hzy.tvmao.view.activity.match;

import com.seldeno.app.data.SpList;

import java.util.List;

import com.alibaba.fastjson.TypeReference;

class SpListTypeToken extends TypeReference<List<SpList.Sp>> {
    final NewStbSpController control;

    SpListTypeToken(NewStbSpController control) {
        this.control = control;
    }
}
