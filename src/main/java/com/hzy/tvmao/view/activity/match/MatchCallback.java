/*
 * Empty interface with no methods or constants.
 */
package com.hzy.tvmao.view.activity.match;

public interface MatchCallback {
}
