/*
 * Checks that JSch accepts an SSHAgent as an identity. An anonymous agent offering one key is
 * added, and that key's name must then be the only identity name JSch reports.
 */
package com.jcraft.jsch;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;

public class SSHAgentTest {

    @Test
    public void anAgentIsAnIdentityThatJschTakes() throws Exception {
        SSHAgent agent = new SSHAgent() {
            public int nextIdentity(int i) {
                // Yields index 0 when given FIRST_TIME and FINISH for any other index, so
                // iteration over the agent's keys stops after one key.
                return i == FIRST_TIME ? 0 : FINISH;
            }

            public boolean setPassphrase(byte[] passphrase) {
                return true;
            }

            public byte[] getPublicKeyBlob() {
                return new byte[] {1, 2, 3};
            }

            public byte[] getSignature(byte[] data) {
                return data;
            }

            public String getAlgName() {
                return "ssh-ed25519";
            }

            public String getName() {
                return "agent key";
            }

            public boolean isEncrypted() {
                return false;
            }

            public void clear() {
            }
        };
        JSch jsch = new JSch();
        jsch.addIdentity(agent, null);
        // Copied into an ArrayList so assertEquals compares by List equality with the singleton
        // list, whatever collection type the names come back in.
        assertEquals(Collections.singletonList("agent key"), new ArrayList<String>(jsch.getIdentityNames()));
    }
}
