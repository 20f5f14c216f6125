package com.tencent.weibo.cannon;

import java.io.Serializable;

/**
 * The page a wall's message list was fetched at, handed back with the list. The one caller only
 * passes it on, so it carries no fields of its own.
 */
public final class TimelineTime implements Serializable {
}
