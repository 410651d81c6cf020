/*
 * Contract for enum-like types: a typed key, a description and key comparison.
 */
package cn.welnera.common.entity;

public interface BaseEnum<K> {

	boolean eq(K key);

	K getKey();

	String getDesc();

}
