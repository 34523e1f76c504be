/*
 * Checks both ways of getting the printer selector binding. inflate builds the layout, and its
 * buttons lie under the radio group. bind over an inflated view gives fields identical to
 * findViewById lookups, and the root itself is the radio group.
 */
package co.kr.dorvelix.order;

import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.View;

import co.kr.dorvelix.order.databinding.PopupPrintselectorBinding;

import org.junit.Test;

public class PopupPrintselectorBindingTest extends AppTestBase {
    @Test
    public void inflateAndBindGiveTheLayoutsViews() {
        PopupPrintselectorBinding inflated = PopupPrintselectorBinding.inflate(LayoutInflater.from(app));
        // This lookup finds the same view only if the Wi-Fi button is a descendant of the radio
        // group.
        assertSame(inflated.buttonWifi2, inflated.radioGroup.findViewById(R.id.buttonWifi2));

        View view = LayoutInflater.from(app).inflate(R.layout.popup_printselector, null);
        PopupPrintselectorBinding bound = PopupPrintselectorBinding.bind(view);
        assertSame(view, bound.radioGroup);
        assertSame(view.findViewById(R.id.buttonBluetooth), bound.buttonBluetooth);
        assertSame(view.findViewById(R.id.buttonWifi1), bound.buttonWifi1);
        assertSame(view.findViewById(R.id.buttonWifi2), bound.buttonWifi2);
        assertSame(view.findViewById(R.id.buttonWifi3), bound.buttonWifi3);
        assertSame(view.findViewById(R.id.editWifi1), bound.editWifi1);
        assertSame(view.findViewById(R.id.editWifi2), bound.editWifi2);
        assertSame(view.findViewById(R.id.editWifi3), bound.editWifi3);
    }
}
