/*
 * Declares chinese(), the Chinese text of an item, which must be Serializable.
 */
package com.evdalia.ui.module.contact.cn;

import java.io.Serializable;

public interface CN extends Serializable{
    String chinese();
}
