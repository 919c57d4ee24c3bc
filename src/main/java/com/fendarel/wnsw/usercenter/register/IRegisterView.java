/*
 * Marker interface for the registration view; it declares no methods.
 */
package com.fendarel.wnsw.usercenter.register;

public interface IRegisterView {

}
