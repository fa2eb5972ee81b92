/*
 * Case categories, each carrying a string resource id for its title.
 */
package com.belbelix.caseopener.model;

import com.belbelix.caseopener.R;

public enum CaseType {
    CASES(R.string.case_type_case),
    SOUVENIRS(R.string.case_type_souvenirs),
    SPECIAL(R.string.case_type_special);

    public final int title;

    CaseType(int title) {
        this.title = title;
    }
}
