/*
 * Empty Serializable base with no fields and only a public no-argument constructor.
 */
package com.evdalia.model.base;

import java.io.Serializable;

public class BaseBean implements Serializable {

    public BaseBean() {
    }
}
