package com.hzy.tvmao.utils;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map whose values are found by a main key and can also be found by a second key (an alias):
 * the custom keys of a remote by their position on the panel (main) and by their key name (alias).
 */
public class DualKeyMap<K, A, V> {

    private final Map<K, V> byKey = new LinkedHashMap<>();
    private final Map<A, K> aliasToKey = new LinkedHashMap<>();

    public void putWithAlias(K key, A alias, V value) {
        byKey.put(key, value);
        if (alias != null) {
            aliasToKey.put(alias, key);
        }
    }

    public void put(K key, V value) {
        byKey.put(key, value);
    }

    public V lookup(K key) {
        return byKey.get(key);
    }

    public V getKey(K key) {
        return byKey.get(key);
    }

    public V get(K key) {
        return byKey.get(key);
    }

    public V lookupByAlias(A alias) {
        K key = aliasToKey.get(alias);
        return key == null ? null : byKey.get(key);
    }

    public boolean containsKey(K key) {
        return byKey.containsKey(key);
    }

    public boolean containsAlias(A alias) {
        return aliasToKey.containsKey(alias);
    }

    public V remove(K key) {
        aliasToKey.values().remove(key);
        return byKey.remove(key);
    }

    public Collection<V> values() {
        return byKey.values();
    }

    public int size() {
        return byKey.size();
    }

    public void clear() {
        byKey.clear();
        aliasToKey.clear();
    }
}
