/*
 * Marker interface with no methods, so implementers gain no behaviour from it.
 */
package cn.meldeno.sigap.module.common;

public interface AppScopeViewModel {
}
