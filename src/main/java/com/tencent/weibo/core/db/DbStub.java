/*
 * Empty package-private class with no fields or methods.
 */
package com.tencent.weibo.core.db;

class DbStub {
}
