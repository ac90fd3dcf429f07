/*
 * Declares an empty serializable type with no fields, accessors or behaviour of its own.
 */
package com.pelnobex.hiker.bean;

import java.io.Serializable;

public class CollectBean implements Serializable {
}
