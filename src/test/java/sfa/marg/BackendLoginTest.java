/*
 * Calls the login web service directly against the local backend and checks the reply's status,
 * user id and "UserDtl" payload for a right and a wrong password, for a fourth argument of "2",
 * and for a stopped server.
 */
package sfa.marg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import sfa.marg.getset.CombineDataSet;
import sfa.marg.webservice.WebServices;

/** The base the jobs stand on: the login call through the host setting to the backend replacement. */
public class BackendLoginTest extends AppTestBase {

    @Test
    public void loginAnswersByPasswordAndActiveFlag() {
        CombineDataSet ok = WebServices.uploadData("mr1", "pass1", "", null);
        assertEquals("Sucess", ok.getStatus());
        assertEquals("1", ok.getgID());
        assertTrue(ok.getJosnObj().has("UserDtl"));

        CombineDataSet wrong = WebServices.uploadData("mr1", "wrong", "", null);
        assertNotNull(wrong);
        assertTrue(!"Sucess".equalsIgnoreCase(wrong.getStatus()));

        // With "2" as the fourth argument, mr1 gets status "0" while mr3 gets some other status,
        // so the same argument splits the two accounts.
        assertEquals("0", WebServices.uploadData("mr1", "pass1", "", "2").getStatus());
        assertTrue(!"0".equals(WebServices.uploadData("mr3", "pass3", "", "2").getStatus()));
    }

    @Test
    public void unreachableBackendGivesNoReply() {
        // Once the server is stopped, the call gives null rather than a reply object with a
        // failure status.
        server.stop();
        assertEquals(null, WebServices.uploadData("mr1", "pass1", "", null));
    }
}
