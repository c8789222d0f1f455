/*
 * Response whose Data is a list of DepartMent rows; the list is null until set.
 */
package com.ch.spim.model;

import com.ch.spim.greendao.dao.DepartMent;

import java.util.List;

public class GetAllDepartmentReponse extends BaseReponse {

    private List<DepartMent> Data;

    public List<DepartMent> getData() {
        return Data;
    }

    public void setData(List<DepartMent> data) {
        Data = data;
    }
}
