/*
 * Declares nine plain enum constants that carry no text, fields or methods of their own.
 */
package com.solbeza.emasia.webquote.commodity.constant;

public enum UPLOAD_FILE_ERROR_MSG {
	MORELINE,WRONGFORMAT,OKMSG,DUPLATED,MFRNOTFOUND,NOTNULL,COMPKEYERR,ERROR,NOMREGIONAL
}
