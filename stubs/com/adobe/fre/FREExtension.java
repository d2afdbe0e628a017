// Stand-in for the AIR runtime's extension interface: the runtime is a host program.
package com.adobe.fre;

public interface FREExtension {

	void initialize();

	FREContext createContext(String contextType);

	void dispose();
}
