/*
 * Serializable topic type that declares no fields.
 */
package com.tencent.wbengine.cannon;

import java.io.Serializable;

public class Topic implements Serializable
{
}
