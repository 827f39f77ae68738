package com.samsung.solution.app.deviceswmgt.site.business.filestoragemgt;

import static org.junit.Assert.assertFalse;

import com.samsung.dpd.sopapi.http.TransactionException;
import com.samsung.dpd.sopapi.http.commonssslsocketfactory.EasySSLProtocolSocketFactory;

import java.io.IOException;

import net.xoaframework.devicemanagement.properties.types.IStorageFile;

import org.apache.commons.httpclient.protocol.Protocol;
import org.junit.Test;

public class DeviceStorageTest {

    @Test(timeout = 60000)
    public void deviceTrustIsNotRegisteredForTheWholeProcess() throws Exception {
        try {
            new DeviceStorage("127.0.0.1", true, null, null).deleteFile("font", IStorageFile.TypeEnum.PclFont, 1);
        } catch (IOException e) {
            // no device answers here
        } catch (TransactionException.HttpException e) {
            // no device answers here
        }
        assertFalse(Protocol.getProtocol("https").getSocketFactory() instanceof EasySSLProtocolSocketFactory);
    }
}
