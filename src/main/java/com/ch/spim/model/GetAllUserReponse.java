/*
 * Response whose Data is a list of DepartUser rows, the same type the local user table stores.
 */
package com.ch.spim.model;

import com.ch.spim.greendao.dao.DepartUser;

import java.util.List;

public class GetAllUserReponse extends BaseReponse {
    private List<DepartUser> Data;

    public List<DepartUser> getData() {
        return Data;
    }

    public void setData(List<DepartUser> data) {
        Data = data;
    }
}
