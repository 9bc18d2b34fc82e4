/*
 * Opens a client connection to a remote daemon and runs its line-based exchange inside the
 * constructor, so a constructed object has already logged in and sent its command. The exchange is
 * a version line, an acknowledgement, login and password lines, a second acknowledgement, the
 * command line, a parameter count and an optional parameter line. Failures along the way become a
 * WLMException with a message for the user. Afterwards the caller reads the reply through
 * getBufferedReader, may write through getBufferedWriter, and must call destroy to close the
 * streams and socket.
 */
package com.hp.wrm.utils;

import com.hp.wrm.monitor.WLMCommands;
import com.hp.wrm.monitor.WLMPreferences;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class WLMRemoteCommand extends WLMObject
{
    private Socket socket;
    private InputStreamReader inputStream;
    private BufferedReader in;
    private OutputStreamWriter outputStream;
    private BufferedWriter out;

    /**
     * Sends a parameter count of 0 and no parameter line.
     */
    public WLMRemoteCommand(String hostname, int port, String login, String password, String command) throws WLMException
    {
        this(hostname, port, login, password, command, null);
    }

    /**
     * Uses WLMCommands.COMD_VERSION as the protocol version line.
     */
    public WLMRemoteCommand(String hostname, int port, String login, String password, String command, String paramList) throws WLMException
    {
        this(hostname, port, login, password, WLMCommands.COMD_VERSION, command, paramList);
    }

    public WLMRemoteCommand(String hostname, int port, String login, String password, String wlm_comd_version, String command, String paramList) throws WLMException
    {
        try
        {
            // Property value 1, the default, selects SSL; any other number selects a plain socket,
            // and a non-numeric value ends in the general communication error below.
            int secure = Integer.parseInt(System.getProperty(WLMPreferences.SECURE_PROP, "1"));

            if (secure == 1)
            {
                SSLSocketFactory factory = (SSLSocketFactory)SSLSocketFactory.getDefault();
                SSLSocket sslsocket = (SSLSocket)factory.createSocket(hostname, port);
                sslsocket.setUseClientMode(true);
                // check that the host's certificate names the host
                SSLParameters sslparams = sslsocket.getSSLParameters();
                sslparams.setEndpointIdentificationAlgorithm("HTTPS");
                sslsocket.setSSLParameters(sslparams);
                // Starting the handshake here makes certificate or protocol failures surface as
                // SSLException inside this try, which gives the secure-mode message.
                sslsocket.startHandshake();
                socket = sslsocket;
            }
            else
            {
                socket = new Socket(hostname, port);
            }

            // open communications channels
            inputStream = new InputStreamReader(socket.getInputStream());
            in = new BufferedReader(inputStream);
            outputStream = new OutputStreamWriter(socket.getOutputStream());
            out = new BufferedWriter(outputStream);

            String newline = new String("\n");

            out.write(wlm_comd_version, 0, wlm_comd_version.length());
            out.write(newline, 0, newline.length());
            // The buffered writer holds data until flush, so each flush marks where the daemon
            // must have a complete request before a reply is read.
            out.flush();

            if (secure == 0)
            {
                // Wait, one second per round up to the timeout, for the
                // daemon to send data back.
                boolean success = false;
                // The default of 10 gives ten rounds, about ten seconds; a timeout of 0 or less
                // skips the loop and fails at once because success stays false.
                int timeout = Integer.parseInt(System.getProperty("com.hp.wrm.timeout", "10"));

                for (int pollRound = 0; pollRound < timeout; pollRound++)
                {
                    // available counts bytes readable without blocking, so the first byte from the
                    // daemon ends the wait early.
                    if (socket.getInputStream().available() > 0)
                    {
                        success = true;
                        break;
                    }

                    Thread.sleep(1000);
                }

                if (success != true)
                {
                    StringBuffer message = new StringBuffer();

                    message.append("No data was available to read on host ").append(hostname);
                    message.append(".  Make sure\nthe WLM daemon ").append(WLMCommands.WLMCOMD_LOCATION).append(" is running in the correct mode\n");
                    message.append("or increase the communication timeout.");
                    throw new WLMException(message.toString());
                }
            }

            // exchange the version identifier between host and client
            // to ensure compatibility
            String ack = in.readLine();
            if (!ack.equals(WLMCommands.WLMCOMD_ACK))
            {
                StringBuffer message = new StringBuffer();

                message.append("The WLM product running on ").append(hostname).append(" and this tool are incompatible.");
                throw new WLMException(message.toString());
            }

            // send the user's name
            out.write(login, 0, login.length());
            out.write(newline, 0, newline.length());

            // send the user's password
            out.write(password, 0, password.length());
            out.write(newline, 0, newline.length());
            out.flush();

            // Check to see if the auth was successful.
            ack = in.readLine();
            if (!ack.equals(WLMCommands.WLMCOMD_ACK))
            {
                StringBuffer message = new StringBuffer();

                message.append("Incorrect login or password for ").append(hostname).append(".");
                throw new WLMException(message.toString());
            }

            // send the command
            out.write(command, 0, command.length());
            out.write(newline, 0, newline.length());

            // With no parameters, only a 0 line follows the command.
            if (paramList == null)
            {
                String count = new String("0");

                // send the parameter count and forget about the params
                out.write(count, 0, count.length());
                out.write(newline, 0, newline.length());
            }
            else
            {
                // The count sent is the parameter string's length in characters plus one: a
                // seven-character list sends 8, followed by the list itself as one line.
                String paramCount = Integer.toString(paramList.length() + 1);

                // send the parameter count
                out.write(paramCount, 0, paramCount.length());
                out.write(newline, 0, newline.length());

                // now send the parameters
                out.write(paramList, 0, paramList.length());
                out.write(newline, 0, newline.length());
            }

            // Nothing is read after this flush; the daemon's reply to the command is left in the
            // reader for the caller.
            out.flush();
        }
        catch (UnknownHostException uhe)
        {
            StringBuffer message = new StringBuffer();

            message.append("Could not find the host ").append(hostname).append(".");
            throw new WLMException(message.toString());
        }
        catch (SSLException sslee)
        {
            // SSLException is caught before the general Exception handler, so handshake and
            // certificate failures keep their own message.
            StringBuffer message = new StringBuffer();

            message.append("A secure communication error has occurred with ");
            message.append("host ").append(hostname).append(".  Make sure the host's public ");
            message.append("certificate\nis installed in your keystore and ");
            message.append("the WLM daemon ").append(WLMCommands.WLMCOMD_LOCATION).append(" is running in secure mode.");
            throw new WLMException(message.toString());
        }
        catch (Exception e)
        {
            // WLMExceptions thrown above, such as the timeout, version and login failures, pass
            // through unchanged; anything else, including IOException and an interrupted sleep,
            // gets the general message.
            if (e instanceof WLMException)
            {
                throw (WLMException)e;
            }
            else
            {
                StringBuffer message = new StringBuffer();

                message.append("A communication error has occurred with host ").append(hostname).append(".  Make sure the WLM\n");
                message.append("daemon ").append(WLMCommands.WLMCOMD_LOCATION).append(" is running in the correct mode and the port ");
                message.append("number is correct.");
                throw new WLMException(message.toString());
            }
        }
    }

    /**
     * Resolves the connected peer's address; it works only before destroy, which sets the socket
     * to null.
     */
    public String getCanonicalHostname()
    {
        return socket.getInetAddress().getCanonicalHostName();
    }

    public BufferedReader getBufferedReader()
    {
        return in;
    }

    public BufferedWriter getBufferedWriter()
    {
        return out;
    }

    /**
     * Closes the readers and writers before the socket; if any close throws, the remaining closes
     * and the nulling are skipped and the exception is only logged at EXCEPTION level.
     */
    public void destroy()
    {
        try
        {
            // close the buffers
            in.close();
            out.close();
            inputStream.close();
            outputStream.close();
            socket.close();

            // release the references
            in = null;
            out = null;
            inputStream = null;
            outputStream = null;
            socket = null;
        }
        catch (IOException ioe)
        {
            message(WLMObject.WLM_MSG_EXCEPTION, ioe);
        }
    }
}
