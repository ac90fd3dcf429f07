/*
 * An empty class with no fields or methods, holding no data.
 */
package com.pelnobex.hiker.adapter;

public class SystemMessageBean {}
