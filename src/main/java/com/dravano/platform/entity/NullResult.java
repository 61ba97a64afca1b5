/*
 * BaseResult subtype that adds no fields or methods of its own.
 */
package com.dravano.platform.entity;

import activity.BaseResult;

public class NullResult extends BaseResult {
}
