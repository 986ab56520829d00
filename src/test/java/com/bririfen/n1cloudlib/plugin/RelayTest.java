/*
 * Exercises the relay mapping through the host: login, start, stop, logout, the srvMapCheck
 * recovery call and the per-box local ports used by link downloads. Several checks read or set
 * fields of the MftpManager singleton and AppConfig's static port map directly. Stop and logout
 * results come back from another thread, so those tests await them rather than read them at once.
 */
package com.bririfen.n1cloudlib.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bririfen.n1cloudlib.config.AppConfig;
import com.bririfen.n1cloudlib.config.N1CloudInfo;
import com.bririfen.n1cloudlib.mftp.MftpManager;
import com.bririfen.n1cloudlib.state.SrvmapLoginState;
import com.bririfen.n1cloudlib.state.SrvmapStartState;

import org.junit.Test;

import java.util.Arrays;

public class RelayTest extends HostTest {

    @Test
    public void loginStartStopLogoutReportTheirStates() throws Exception {
        // An empty token fails login, and the second login with a token succeeds. Start then gives
        // boxA a positive session, while an unknown box answers -1.
        run("srvmapLogin {\"username\":\"ann\",\"token\":\"\"}", "srvmapLogin {\"username\":\"ann\",\"token\":\"t\"}",
                "getLoginState", "srvmapStart {\"boxjid\":\"boxA\"}", "getStartState",
                "getP2PSession {\"boxjid\":\"boxA\"}", "getP2PSession {\"boxjid\":\"nobox\"}");
        assertEquals(Arrays.asList("{\"loginState\":\"LOGIN_ERROR\"}", "{\"loginState\":\"LOGINED\"}"), printed("srvmapLogin"));
        assertEquals(Arrays.asList("{\"loginState\":\"LOGINED\"}"), printed("getLoginState"));
        assertEquals(Arrays.asList("{\"startState\":\"STARTED\"}"), printed("getStartState"));
        // Strips every non-digit from the payload to read the session number.
        assertTrue(Long.parseLong(printed("getP2PSession").get(0).replaceAll("\\D", "")) > 0);
        assertEquals("{\"p2pSession\":\"-1\"}", printed("getP2PSession").get(1));

        // Both state callbacks are registered before stop and logout, so the check below can show
        // they never printed.
        run("srvmapStartStateCallback", "srvmapLoginStateCallback", "srvmapLoginStop {\"boxjid\":\"boxA\"}",
                "getP2PSession {\"boxjid\":\"boxA\"}", "srvmapLogout");
        // The releases are called back from the library's own thread.
        await(() -> printed("srvmapLoginStop").size() == 1 && printed("srvmapLogout").size() == 1);
        assertEquals(Arrays.asList("{\"boxjid\":\"boxA\",\"srvmapStartState\":\"STOPED\"}"), printed("srvmapLoginStop"));
        // After stop, boxA's session reads -1 again.
        assertEquals("{\"p2pSession\":\"-1\"}", printed("getP2PSession").get(2));
        assertEquals(Arrays.asList("{\"loginState\":\"LOGOUTED\",\"service\":\"6789\",\"host\":\"relay.service.example\",\"username\":\"ann\"}"),
                printed("srvmapLogout"));
        // The callbacks registered first were replaced by the ones stop and logout registered.
        assertEquals(0, printed("srvmapStartStateCallback").size() + printed("srvmapLoginStateCallback").size());
        run("srvmapStart {\"boxjid\":\"boxA\"}");
        // Starting while logged out answers START_ERROR; the first srvmapStart payload came from
        // the call at the top.
        assertEquals("{\"startState\":\"START_ERROR\"}", printed("srvmapStart").get(1));
    }

    @Test
    public void srvMapCheckLogsInAgainThenStarts() throws Exception {
        run("srvmapLogin {\"username\":\"ann\",\"token\":\"t\"}", "srvmapStart {\"boxjid\":\"boxA\"}", "srvmapLogout");
        await(() -> printed("srvmapLogout").size() == 1);
        // The login is gone but boxA is still recorded, so the check logs in again and restarts
        // boxA, which then gets a session.
        run("srvMapCheck");
        MftpManager manager = MftpManager.getInstance();
        await(() -> manager.getP2pSeesion("boxA") > 0);
        assertEquals(SrvmapLoginState.LOGINED, manager.srv_login_state);
        // With no box there is nothing to check.
        N1CloudInfo.boxJid = "";
        // Clearing the box id and forcing LOGOUTED shows that the check then leaves the login
        // state untouched.
        manager.srv_login_state = SrvmapLoginState.LOGOUTED;
        run("srvMapCheck", "!wait 200");
        assertEquals(SrvmapLoginState.LOGOUTED, manager.srv_login_state);
    }

    @Test
    public void srvMapCheckRestartsAFailedStartOnceStopped() throws Exception {
        run("srvmapLogin {\"username\":\"ann\",\"token\":\"t\"}", "srvmapStart {\"boxjid\":\"boxB\"}", "srvmapStartStateCallback");
        MftpManager manager = MftpManager.getInstance();
        // Forcing START_ERROR makes the check treat the running mapping as failed.
        manager.srv_start_state = SrvmapStartState.START_ERROR;
        // The check stops the mapping; the release arrives during the check's wait, and the same
        // check starts it again.
        run("srvMapCheck");
        await(() -> manager.srv_start_state == SrvmapStartState.STARTED);
        assertEquals(Arrays.asList("{\"boxjid\":\"boxB\",\"srvmapStartState\":\"STOPED\"}"), printed("srvmapStartStateCallback"));
        assertTrue(manager.getP2pSeesion("boxB") > 0);
    }

    @Test
    public void linkStartGivesEachNewBoxTheNextPort() throws Exception {
        run("srvmapLogin {\"username\":\"ann\",\"token\":\"t\"}", "initDb {\"username\":\"link\",\"boxJid\":\"b\"}");
        // Records the next port before any link start; each new box takes one port.
        int first = AppConfig.LINK_LOCAL_PORT;
        run("downloadLinkFile {\"boxJid\":\"L1\",\"appUrl\":\"x\",\"boxUrl\":\"/none\",\"fileType\":4}",
                "downloadLinkFile {\"boxJid\":\"L1\",\"appUrl\":\"y\",\"boxUrl\":\"/none\",\"fileType\":4}",
                "downloadLinkFile {\"boxJid\":\"L2\",\"appUrl\":\"z\",\"boxUrl\":\"/none\",\"fileType\":4}");
        // Each link download answers 0, and the second call for L1 reuses L1's port instead of
        // taking a new one.
        assertEquals(Arrays.asList("0", "0", "0"), printed("downloadLinkFile"));
        assertEquals(first, (int) AppConfig.srvStartLinkMap.get("L1"));
        assertEquals(first + 1, (int) AppConfig.srvStartLinkMap.get("L2"));
        // A released box loses its port; the counter does not move back.
        run("srvmapLoginStop {\"boxjid\":\"L1\"}");
        await(() -> !AppConfig.srvStartLinkMap.containsKey("L1"));
        run("downloadLinkFile {\"boxJid\":\"L1\",\"appUrl\":\"x\",\"boxUrl\":\"/none\",\"fileType\":4}");
        // L1 comes back with first + 2, not its old port.
        assertEquals(first + 2, (int) AppConfig.srvStartLinkMap.get("L1"));
        // After logout a new link box answers -1, which is the fifth downloadLinkFile payload.
        run("srvmapLogout", "downloadLinkFile {\"boxJid\":\"L3\",\"appUrl\":\"x\",\"boxUrl\":\"/none\",\"fileType\":4}");
        assertEquals("-1", printed("downloadLinkFile").get(4));
    }
}
