/*
 * Copies an input-trays table property onto a StorableDeviceExt's numbered tray fields. set keeps
 * the list in a field, clears every tray slot on the device, then writes each tray into the slot
 * named by an id taken from the tray's name. Fields are found by building a bean property name
 * from a prefix plus that id, so which trays can be stored depends on the setters the device class
 * declares.
 */
package com.samsung.solution.app.devicemgtext.central.dao.setter;

import com.samsung.solution.app.devicemgtext.central.localapi.StorableDeviceExt;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.properties.types.IInputTray;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class InputTraysSetter implements ISetter<StorableDeviceExt> {

    private static final Logger logger = Logger.getLogger(InputTraysSetter.class);

    /**
     * Matches a run of digits; find() takes the first such run anywhere in the name.
     */
    private static final Pattern INPUT_TRAY_ID_PATTERN = Pattern.compile("\\d+");

    /**
     * Holds the list only during one set call; it is cleared at the end so later calls for other
     * properties do not write the trays again.
     */
    private List<IInputTray> inputTrays;

    @Override
    public void set(StorableDeviceExt device, IProperty<?> property) {
        // The instanceof check guards the cast; any other property, or a non-list value, leaves
        // the field null and the device untouched.
        if (IDeviceProperties.InputTraysTable.equals(property) && property.getValue() instanceof List) {
            inputTrays = (List<IInputTray>) property.getValue();
        }
        if (inputTrays != null) {
            // Clearing first means a tray missing from the new list ends up with null fields and
            // installed false rather than keeping old values.
            resetInputTrays(device);
            setInputTrayFields(device, inputTrays);
            inputTrays = null;
        }
    }

    
    private void setInputTrayFields(StorableDeviceExt device, List<IInputTray> inputTrays) {
        for (IInputTray inputTray : inputTrays) {
            String trayId = computeTrayId(inputTray);
            // A tray whose name is null, or has no digits and no "MP", gets no slot and is
            // skipped.
            if (trayId == null) { continue; }
            updateInputTrayData(device, inputTray, trayId);
        }
    }


    private void updateInputTrayData(StorableDeviceExt device, IInputTray tray, String trayId) {
        try {
            // Property names are prefix plus id, for example "Tray 2" gives
            // "prtInputCurrentLevel2"; the fields are written in this order, so a failure stops
            // the rest for this tray.
            PropertyUtils.setProperty(device, "prtInputCurrentLevel" + trayId, tray.getCurrentLevel());
            PropertyUtils.setProperty(device, "prtInputMaxCapacity" + trayId, tray.getMaxCapacity());
            PropertyUtils.setProperty(device, "prtInputStatus" + trayId, tray.getStatus());
            PropertyUtils.setProperty(device, "prtInputName" + trayId, tray.getName());
            PropertyUtils.setProperty(device, "inputTrayInstaled" + trayId, true);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException("Setting of input tray fields is faled.", e);
        } catch (NoSuchMethodException e) {
            logger.warn("Setting of input tray fields is faled. Most likely input tray number exceeds amount of stored.", e);
        }
    }


    /**
     * Media type, media name, custom size and priority fields are cleared here, but this class
     * never writes them back.
     */
    private void resetInputTrays(StorableDeviceExt device) {
        device.setPrtInputCurrentLevel1(null);
        device.setPrtInputMaxCapacity1(null);
        device.setPrtInputStatus1(null);
        device.setPrtInputName1(null);

        device.setPrtInputCurrentLevel2(null);
        device.setPrtInputMaxCapacity2(null);
        device.setPrtInputStatus2(null);
        device.setPrtInputName2(null);

        device.setPrtInputCurrentLevel3(null);
        device.setPrtInputMaxCapacity3(null);
        device.setPrtInputStatus3(null);
        device.setPrtInputName3(null);

        device.setPrtInputCurrentLevel4(null);
        device.setPrtInputMaxCapacity4(null);
        device.setPrtInputStatus4(null);
        device.setPrtInputName4(null);

        device.setScmPrtInputMediaType1(null);
        device.setScmPrtInputMediaName1(null);
        device.setScmPrtInputCustomMediaNameWidth1(null);
        device.setScmPrtInputCustomMediaNameHeight1(null);
        device.setScmPrtInputPriority1(null);

        device.setScmPrtInputMediaType2(null);
        device.setScmPrtInputMediaName2(null);
        device.setScmPrtInputCustomMediaNameWidth2(null);
        device.setScmPrtInputCustomMediaNameHeight2(null);
        device.setScmPrtInputPriority2(null);

        device.setScmPrtInputMediaType3(null);
        device.setScmPrtInputMediaName3(null);
        device.setScmPrtInputCustomMediaNameWidth3(null);
        device.setScmPrtInputCustomMediaNameHeight3(null);
        device.setScmPrtInputPriority3(null);

        device.setScmPrtInputMediaType4(null);
        device.setScmPrtInputMediaName4(null);
        device.setScmPrtInputCustomMediaNameWidth4(null);
        device.setScmPrtInputCustomMediaNameHeight4(null);
        device.setScmPrtInputPriority4(null);

        device.setInputTrayInstaled1(false);
        device.setInputTrayInstaled2(false);
        device.setInputTrayInstaled3(false);
        device.setInputTrayInstaled4(false);
        device.setInputTrayInstaledMP(false);
    }


    // The tray id is the first number in the tray name, or "MP" for the multi-purpose tray.
    private String computeTrayId(IInputTray inputTray) {

        String inputTrayName = inputTray.getName();

        if (inputTrayName == null) { return null; }

        // Digits take precedence over "MP": a name like "MP1" yields "1", not "MP".
        Matcher matcher=INPUT_TRAY_ID_PATTERN.matcher(inputTrayName);
        if (matcher.find()) {
            return matcher.group();
        } else if (StringUtils.containsIgnoreCase(inputTrayName, "MP")) {
            return "MP";
        }
        return null;
    }

}
