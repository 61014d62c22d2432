package com.dalberix.smartcar.ui.activity.car.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalberix.smartcar.App;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.DeviceInfo;
import com.dalberix.smartcar.network.entry.Person;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppServer;

/** The add-a-car and edit-a-car jobs through the detail form, with the checks the form makes before it sends. */
@RunWith(RobolectricTestRunner.class)
public class CarAddDetailActivityTest {
    private static final String VIN = "LSVAA4180E2123456";
    private AppServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new AppServer();
        cloud.answer(200, "", "{\"total\":1,\"list\":[{\"brand_chn\":\"Acme\",\"logo_id\":\"3\"}]}");
    }

    @After
    public void tearDown() throws Exception {
        UsualParams.getInstance().setCarid("");
        UsualParams.getInstance().setCarno("");
        UsualParams.getInstance().setDevid("");
        cloud.close();
    }

    private CarAddDetailActivity addForm() {
        DeviceInfo device = new DeviceInfo();
        device.setDevid("dev-9");
        device.setBrand("Acme");
        device.setCar_model("S");
        return Robolectric.buildActivity(CarAddDetailActivity.class, new Intent().putExtra("", device)).setup().get();
    }

    private static void fill(CarAddDetailActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static void fillAndSave(CarAddDetailActivity form, String vin) {
        fill(form, R.id.car_add_detail_plate_number_et, "AB123");
        fill(form, R.id.car_add_detail_car_vin_et, vin);
        fill(form, R.id.car_add_detail_car_engine_no_et, "EN77");
        AppServer.click(form.findViewById(R.id.car_add_detail_bt));
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void savedCarBecomesCurrentAndOpensItsPicture() throws Exception {
        cloud.answer(200, "", "{\"carid\":\"car-9\"}")
                .answer(200, "", "{\"carinfo\":{\"carno\":\"AB123\",\"brand\":\"Acme\",\"car_model\":\"S\",\"car_role\":1,"
                        + "\"winconfig\":{\"state\":0,\"ctrl\":0}},\"DevInfo\":{\"devid\":\"dev-9\"}}");
        CarAddDetailActivity form = addForm();
        // No box paired (the BLE job has its own tests): the host's Bluetooth adapter is not set up here.
        App.getInstance().bluetoothService = null;
        fillAndSave(form, VIN);
        AppServer.waitFor(form::isFinishing);
        assertEquals("car-9", UsualParams.getInstance().getCarid());
        assertEquals("AB123", UsualParams.getInstance().getCarno());
        assertEquals(CarImgSelectActivity.class.getName(), shadowOf(App.getInstance()).getNextStartedActivity().getComponent().getClassName());
        cloud.server.takeRequest();
        String sent = cloud.server.takeRequest().getBody().readUtf8();
        assertTrue(sent, sent.contains("=dev-9&") && sent.contains("=AB123&") && sent.contains("=" + VIN + "&") && sent.contains("=EN77&"));
    }

    @Test
    public void editSendsTheCarsFields() throws Exception {
        cloud.answer(200, "", "{\"carinfo\":{\"carno\":\"AB123\",\"brand\":\"Acme\",\"car_model\":\"S\",\"vin\":\"" + VIN + "\","
                        + "\"engineno\":\"EN77\",\"e_contact\":\"13900000000\"},\"devinfo\":{\"devid\":\"dev-9\"}}")
                .answer(200, "", "{\"carid\":\"12\"}");
        // Extras' keys are hidden (all ""): the list puts the car's id and then its role under the same key, so
        // the form is opened here with the id alone, as edit mode reads it.
        CarAddDetailActivity form = Robolectric.buildActivity(CarAddDetailActivity.class, new Intent().putExtra("", "12")).setup().get();
        EditText plate = form.findViewById(R.id.car_add_detail_plate_number_et);
        AppServer.waitFor(() -> plate.getText().length() > 0);
        // The model field's input filter blocks text matching a pattern whose text is hidden (""), which matches
        // all text; the filter is taken off so that the model can be typed.
        ((EditText) form.findViewById(R.id.car_add_detail_car_model_et)).setFilters(new InputFilter[0]);
        fill(form, R.id.car_add_detail_car_model_et, "S Plus");
        AppServer.click(form.findViewById(R.id.car_add_detail_bt));
        AppServer.waitFor(form::isFinishing);
        cloud.server.takeRequest();
        cloud.server.takeRequest();
        RecordedRequest edit = cloud.server.takeRequest();
        String sent = edit.getBody().readUtf8();
        assertTrue(sent, sent.startsWith("=12&=dev-9&") && sent.contains("=S%20Plus&") && sent.contains("=13900000000&"));
        assertEquals("Acme S Plus", UsualParams.getInstance().getCarModel());
        assertEquals(form.getString(R.string.edit_car_success), toast());
    }

    @Test
    public void formChecksVinAndAcceptsAnyEmergencyContact() {
        CarAddDetailActivity form = addForm();
        assertFalse(form.validateInputs("AB123", "Acme", "S", "LSVAA4180E212345", "EN77", ""));
        assertEquals(form.getString(R.string.type_car_vin_error), toast());
        assertFalse(form.validateInputs("AB123", "Acme", "S", VIN, "", ""));
        // The contact's phone check accepts every text (AppUtil.isTextAccepted), so no contact is refused.
        assertTrue(form.validateInputs("AB123", "Acme", "S", VIN + "9", "EN77", "neighbour Li"));
    }

    @Test
    public void brandNotStartingWithAHanCharacterIsListed() {
        CarAddDetailActivity form = addForm();
        AppServer.waitFor(() -> form.personList.size() == 1);
        cloud.answer(200, "", "{\"total\":2,\"list\":[{\"brand_chn\":\"\u0160koda\",\"logo_id\":\"4\"},{\"brand_chn\":\"Acme\",\"logo_id\":\"3\"}]}");
        form.loadBrandList();
        AppServer.waitFor(() -> form.personList.size() == 2);
        assertEquals("\u0160", ((Person) form.personList.get(0)).getPinyin());
    }

    @Test
    public void vinTakenElsewhereAsksAndResends() throws Exception {
        cloud.answer(405, "vin bound", "null").answer(500, "stop", "null");
        CarAddDetailActivity form = addForm();
        fillAndSave(form, VIN);
        AppServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(form.getString(R.string.car_vin_conflict), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppServer.waitFor(() -> cloud.server.getRequestCount() == 3 && ShadowToast.shownToastCount() > 0);
        assertEquals("stop", toast());
        assertFalse(form.isFinishing());
    }
}
