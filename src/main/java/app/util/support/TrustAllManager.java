/*
 * An X509TrustManager whose client and server checks return without inspecting the chain and whose
 * accepted-issuer list is null.
 */
package app.util.support;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager
{
	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) {}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) {}

	@Override
	public X509Certificate[] getAcceptedIssuers()
	{
		return null;
	}
}
