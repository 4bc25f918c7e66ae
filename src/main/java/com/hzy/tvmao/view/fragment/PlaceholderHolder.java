/*
 * Empty package-private class with only a no-argument constructor and no fields.
 */
package com.hzy.tvmao.view.fragment;

class PlaceholderHolder {


    PlaceholderHolder() {
    }
}
