/*
 * Each createSocket overload forwards its arguments to delegate and passes the new socket through
 * configureSocket before returning it. The cipher suite queries go straight to delegate. The
 * tuning values come from the NetworkRequestConfig given at construction and are read again for
 * each socket.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

import javax.net.ssl.SSLSocketFactory;

// Wraps the default SSL socket factory and applies the configured options to every created socket
public final class SocketTuningSslFactory extends SSLSocketFactory {
  public final NetworkRequestConfig config;
  /**
   * Taken from SSLSocketFactory.getDefault when the instance is created. The field is public and
   * not final, so it can be replaced afterwards.
   */
  public SSLSocketFactory delegate = (SSLSocketFactory) SSLSocketFactory.getDefault();
  
  public SocketTuningSslFactory(NetworkRequestConfig config) {
    this.config = config;
  }
  
  public final Socket configureSocket(Socket s) throws SocketException {
    // A receive buffer size of zero or less leaves the platform default in place. A positive size
    // is set before applySocketOptions runs.
    if (NetworkRequestConfig.getReceiveBufferSize(config) > 0) {
      s.setReceiveBufferSize(NetworkRequestConfig.getReceiveBufferSize(config));
    }
    NetworkRequestConfig.applySocketOptions(config, s);
    return s;
  }
  
  @Override
  public final Socket createSocket(Socket s, String host, int port, boolean autoClose)
      throws IOException {
    // Layers SSL over the existing socket s. The socket returned by delegate is the one that gets
    // configured and returned.
    Socket ss = delegate.createSocket(s, host, port, autoClose);
    return configureSocket(ss);
  }
  
  @Override
  public final String[] getDefaultCipherSuites() {
    return delegate.getDefaultCipherSuites();
  }
  
  @Override
  public final String[] getSupportedCipherSuites() {
    return delegate.getSupportedCipherSuites();
  }
  
  @Override
  public final Socket createSocket(String host, int port) throws IOException {
    return configureSocket(delegate.createSocket(host, port));
  }
  
  @Override
  public final Socket createSocket(String host, int port,
      InetAddress localAddress, int localPort) throws IOException {
    return configureSocket(delegate.createSocket(host, port, localAddress,
        localPort));
  }
  
  @Override
  public final Socket createSocket(InetAddress address, int port) throws IOException {
    return configureSocket(delegate.createSocket(address, port));
  }
  
  @Override
  public final Socket createSocket(InetAddress address, int port,
      InetAddress localAddress, int localPort) throws IOException {
    return configureSocket(delegate.createSocket(address, port, localAddress,
        localPort));
  }
}
