/*
 * Value object for a version-check reply whose equality covers all five string fields, so two
 * replies with the same text compare and hash as equal.
 */
package com.iflytek.dapian.app.domain;

public class CheckVersionResult {
	public String currentVersion;
	public String name;
	public String desc;
	public String downloadUrl;
	public String minSupport;
	/**
	 * Nulls are handled field by field, so null equals only null. Using getClass rather than
	 * instanceof means a subclass instance is never equal to a base instance.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o){
	        return true;
		}
	    
		if (o == null){
			return false;
		}
	    
		if (getClass() != o.getClass()) {
	        return false;
		}
	    
	    CheckVersionResult other = (CheckVersionResult)o;
	    if (currentVersion == null) {
	        if (other.currentVersion != null){
	            return false;
			}
	    } else if (!currentVersion.equals(other.currentVersion)){
	        return false;
		}
	    
	    if (desc == null) {
	        if (other.desc != null){
	            return false;
		}
	    } else if (!desc.equals(other.desc)){
	        return false;
		}
	    
	    if (downloadUrl == null) {
	        if (other.downloadUrl != null){
	        return false;
			}
	    }else if (!downloadUrl.equals(other.downloadUrl)){
	        return false;
		}
	    
	    if (minSupport == null) {
	        if (other.minSupport != null){
	            return false;
		}
	    }
	    else if (!minSupport.equals(other.minSupport)){
	        return false;
	    }
	    
	    if (name == null) {
	        if (other.name != null){
	            return false;
		}
	    } else if (!name.equals(other.name)){
	        return false;
		}
	    
        return true;
	}
	/**
	 * Combines the same fields in the same order, with multiplier 31 and 0 for null, so hashCode
	 * stays consistent with equals; all-null fields give 31^5 = 28629151.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
        int result = 1;
        int cv = ((currentVersion == null) ? 0 : currentVersion.hashCode());
        result = prime * result + cv;
        int de = ((desc == null) ? 0 : desc.hashCode());
        result = prime * result + de;
        int dl = ((downloadUrl == null) ? 0 : downloadUrl.hashCode());
        result = prime * result + dl;
        int ms = ((minSupport == null) ? 0 : minSupport.hashCode());
        result = prime * result + ms;
        int nam = ((name == null) ? 0 : name.hashCode());
        result = prime * result + nam;
        return result;
	}
}
