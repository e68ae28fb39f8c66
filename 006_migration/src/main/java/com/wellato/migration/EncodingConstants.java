/*
 * Holds UTF-8 both as a name and as a Charset, used for example when encoding dependentJars.json
 * bytes.
 */
package com.wellato.migration;

import java.nio.charset.Charset;

/***************************************************************************
 *
 * Classes will use these constants for converting text.
 *  
 ***************************************************************************/
public final class EncodingConstants
{
	private EncodingConstants()
	{
	}

	public static final String UTF_8_STR = "UTF-8";
	public static final Charset UTF_8 = Charset.forName(UTF_8_STR);
}
