/*
 * Empty final class with one public no-argument constructor and no fields.
 */
package co.kr.dorvelix.order.extendClass;

public final class Bridge$$ExternalSyntheticBackport0
{

    public Bridge$$ExternalSyntheticBackport0()
    {
    }
}
