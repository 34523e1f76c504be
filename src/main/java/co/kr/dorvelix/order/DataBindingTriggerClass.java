/*
 * Empty class with no fields, methods or behaviour.
 */
package co.kr.dorvelix.order;

public class DataBindingTriggerClass {
}
