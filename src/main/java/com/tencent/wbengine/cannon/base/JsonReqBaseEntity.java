/*
 * An empty Serializable base type; subclasses inherit serializability and nothing else.
 */
package com.tencent.wbengine.cannon.base;

import java.io.Serializable;

public class JsonReqBaseEntity implements Serializable {
}
