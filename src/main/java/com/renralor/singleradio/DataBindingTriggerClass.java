/*
 * Empty class with no members; it carries no state or behaviour.
 */
package com.renralor.singleradio;

public class DataBindingTriggerClass {

}
