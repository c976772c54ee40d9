/*
 * DashboardFilterEntityTeamEmployee is an employee choice within a team for the dashboard filter,
 * which Gson fills from the annotated keys. createAll builds the "all employees" sentinel.
 * DashboardFilter reads isAllEmployees, getEmployeeId and getEmployeeName to build query
 * parameters and labels. Identity is the employee id alone. The parcel form holds seven values in
 * one fixed order.
 */
package com.galtaro.reachsfa.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DashboardFilterEntityTeamEmployee implements Parcelable, CodedItem {

    @SerializedName("id")
    private long employeeId;

    @SerializedName("employeeName")
    private String employeeName;

    @SerializedName("title")
    private String title;

    @SerializedName("teamId")
    private long teamId;

    @SerializedName("entity")
    private String entity;

    @SerializedName("countryCode")
    private String countryCode;

    /**
     * This flag is set only by createAll or read back from a parcel. DashboardFilter sends a
     * userid only when it is false and a specific team is also chosen.
     */
    private boolean allEmployees;

    /**
     * The "all employees" value uses id -1 and the fixed label "All employees", which
     * getName can return.
     */
    public static DashboardFilterEntityTeamEmployee createAll() {

        DashboardFilterEntityTeamEmployee employee = new DashboardFilterEntityTeamEmployee();
        employee.allEmployees = true;
        employee.employeeId = -1;
        employee.employeeName = "All employees";

        return employee;
    }

    public DashboardFilterEntityTeamEmployee() {

    }

    /**
     * Reads the id, name, title, team id, entity, country code and the flag byte. This must be the
     * exact order writeToParcel uses, because the parcel carries no field names.
     */
    protected DashboardFilterEntityTeamEmployee(Parcel in) {

        this.employeeId = in.readLong();
        this.employeeName = in.readString();
        this.title = in.readString();
        this.teamId = in.readLong();
        this.entity = in.readString();
        this.countryCode = in.readString();
        // The boolean is stored as one byte, and any nonzero value reads as true.
        this.allEmployees = in.readByte() != 0;
    }

    public boolean isAllEmployees() {

        return allEmployees;
    }

    public long getEmployeeId() {

        return employeeId;
    }

    public String getEmployeeName() {

        return employeeName;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeLong(this.employeeId);
        dest.writeString(this.employeeName);
        dest.writeString(this.title);
        dest.writeLong(this.teamId);
        dest.writeString(this.entity);
        dest.writeString(this.countryCode);
        // The flag is written last, matching the final read in the parcel constructor.
        dest.writeByte((byte) (this.allEmployees ? 1 : 0));
    }

    @Override
    public String getCode() {

        // For CodedItem the code is the employee's name, not the id.
        return employeeName;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DashboardFilterEntityTeamEmployee that = (DashboardFilterEntityTeamEmployee) o;

        // Only employeeId is compared, so two instances with the same id but different names,
        // titles or teams are equal.
        return employeeId == that.employeeId;

    }

    @Override
    public int hashCode() {

        // This folds the 64-bit id into an int. A small non-negative id such as 5 hashes to 5, and
        // the sentinel -1 hashes to 0.
        return (int) (employeeId ^ (employeeId >>> 32));
    }

    public static final Creator<DashboardFilterEntityTeamEmployee> CREATOR = new Creator<DashboardFilterEntityTeamEmployee>() {
        @Override
        public DashboardFilterEntityTeamEmployee createFromParcel(Parcel in) {

            return new DashboardFilterEntityTeamEmployee(in);
        }

        @Override
        public DashboardFilterEntityTeamEmployee[] newArray(int size) {

            return new DashboardFilterEntityTeamEmployee[size];
        }
    };
}
