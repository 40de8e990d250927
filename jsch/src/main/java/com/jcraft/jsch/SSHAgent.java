package com.jcraft.jsch;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * A remote identity source that can be iterated over.
 */
public interface SSHAgent extends Remote, Identity {

    /**
     * Marker value for the first position of the iteration.
     */
    int FIRST_TIME = -1;
    
    /**
     * Marker value for the last item of the iteration.
     */
    int LAST_ITEM = -2;
    
    /**
     * Marker value for a finished iteration.
     */
    int FINISH = -3;

    /**
     * Moves to the identity at the given position.
     *  
     * @param i The position of the identity
     * @return The position to pass in for the next identity.
     * @throws RemoteException  If the remote call fails.
     */
    int nextIdentity(int i) throws RemoteException;
    
}
