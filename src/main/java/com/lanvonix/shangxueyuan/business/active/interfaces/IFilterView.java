/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package com.lanvonix.shangxueyuan.business.active.interfaces;

public interface IFilterView {
}
